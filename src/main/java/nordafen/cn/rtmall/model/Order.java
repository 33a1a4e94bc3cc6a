/*
 * Class with no fields or methods.
 */
package nordafen.cn.rtmall.model;

public class Order {
}
