// Stand-in for FlycoDialog's OnOperItemClickL: called when a NormalListDialog item is pressed.
package com.flyco.dialog.listener;

import android.widget.AdapterView;
import android.view.View;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
