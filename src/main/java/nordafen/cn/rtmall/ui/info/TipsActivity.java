/*
 * Shows a tips screen for an order whose "oid" and "payoid" extras arrive with the starting
 * intent. It offers two buttons: one just closes the screen, and the other passes both extras on
 * to UnLineMakeActivity and then closes.
 */
package nordafen.cn.rtmall.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.ui.mymenu.store.UnLineMakeActivity;

public class TipsActivity extends AppCompatActivity {

  private String oid;
  private String payoid;
  @BindViews({ R.id.btn_GoCenter, R.id.btn_GoUnLine })
  List<Button> btnSelect;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_store_scoremake_tips);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    // Either extra is null if the caller did not supply it. The values are only forwarded and are
    // never checked.
    oid = intent.getStringExtra("oid");
    payoid = intent.getStringExtra("payoid");
  }

  /**
   * Both buttons are routed here. Calling finish after startActivity takes this screen off the
   * back stack, so pressing Back on the next screen skips it.
   */
  @OnClick({ R.id.btn_GoCenter, R.id.btn_GoUnLine }) public void onbenSelectClick(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.btn_GoCenter:
        finish();
        break;
      case R.id.btn_GoUnLine:
        intent = new Intent(this, UnLineMakeActivity.class);
        intent.putExtra("oid", oid);
        intent.putExtra("payoid", payoid);
        startActivity(intent);
        finish();
        break;
      default:
        break;
    }
  }

}
