/*
 * Shows a two-row price menu screen. onCreate sets up the layout and title, and choosecar opens
 * PriceDetilActivity with a fixed "typecode" extra for the tapped row.
 */
package com.example.houseworkhelperstaff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PriceMenuActivityTwoWeixiushuma extends BaseActivity {
    private TextView headText;
    private ImageView phone_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_menuweixiushuma);
        super.init(true);
        headText = (TextView) findViewById(R.id.title);
        headText.setText("价格表");
    }
    /**
     * Only row1 and row2 are handled, and they send "3301" and "3302". Any other view id leaves
     * intent null and starts nothing.
     */
    public void choosecar(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.row1:
                intent = new Intent(this, PriceDetilActivity.class);
                intent.putExtra("typecode", "3301");
                startActivity(intent);
                break;
            case R.id.row2:
                intent = new Intent(this, PriceDetilActivity.class);
                intent.putExtra("typecode", "3302");
                startActivity(intent);
                break;
        }
    }
}
