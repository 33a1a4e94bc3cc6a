package nordafen.cn.rtmall.adapter;

/*
说明：银行卡适配器（我的银行卡页面只持有该字段，未使用）
 */
public class BankCardAdapter {
}
