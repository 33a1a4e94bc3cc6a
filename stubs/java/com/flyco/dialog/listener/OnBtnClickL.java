// Stand-in for FlycoDialog's OnBtnClickL: called when a NormalDialog button is pressed.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
