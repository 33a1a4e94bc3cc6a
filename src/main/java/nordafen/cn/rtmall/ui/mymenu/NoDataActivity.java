package nordafen.cn.rtmall.ui.mymenu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import nordafen.cn.rtmall.R;

/**
 * A page with the "title" extra in its title bar and a note that there is no data yet.
 */
public class NoDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_data);
        ((TextView) findViewById(R.id.text_no_data_title)).setText(getIntent().getStringExtra("title"));
        ((Toolbar) findViewById(R.id.toolbar_no_data)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
