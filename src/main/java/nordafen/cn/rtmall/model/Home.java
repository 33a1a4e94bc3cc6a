/*
 * Holds one name string behind a getter and setter.
 */
package nordafen.cn.rtmall.model;

public class Home {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
