/*
 * Activity that only shows the fixed no-network layout and has no logic beyond setting the content
 * view.
 */
package net.ralroren.base.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lll0.base.R;

public class NotNetworkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_not_network);
    }

}
