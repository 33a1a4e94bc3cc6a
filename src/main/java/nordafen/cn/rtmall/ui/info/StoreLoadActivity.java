/*
 * An activity that only runs the base onCreate and sets no layout, so it shows no content of its
 * own.
 */
package nordafen.cn.rtmall.ui.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class StoreLoadActivity extends AppCompatActivity {

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

}
