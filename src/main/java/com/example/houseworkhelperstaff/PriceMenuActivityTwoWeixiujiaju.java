/*
 * Shows a price menu screen and, when one of six rows is tapped, opens PriceDetilActivity with a
 * fixed "typecode" extra chosen by the row's view id. onCreate builds the layout and title first,
 * so the rows exist before choosecar receives taps from them.
 */
package com.example.houseworkhelperstaff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PriceMenuActivityTwoWeixiujiaju extends BaseActivity {
    private TextView headText;
    private ImageView phone_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById runs; otherwise the lookup of R.id.title
        // returns null and the setText call below throws.
        setContentView(R.layout.activity_price_menuweixiujiaju);
        super.init(true);
        headText = (TextView) findViewById(R.id.title);
        headText.setText("价格表");
    }
    /**
     * Maps the clicked view's id to a type code and starts the detail screen with it. For example,
     * a tap on row4 sends "3405". Any other id matches no case, so intent stays null and nothing
     * starts.
     */
    public void choosecar(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.row1:
                intent = new Intent(this, PriceDetilActivity.class);
                intent.putExtra("typecode", "3401");
                startActivity(intent);
                break;
            case R.id.row2:
                intent = new Intent(this, PriceDetilActivity.class);
                intent.putExtra("typecode", "3402");
                startActivity(intent);
                break;
            case R.id.row3:
                intent = new Intent(this, PriceDetilActivity.class);
                intent.putExtra("typecode", "3403");
                startActivity(intent);
                break;
            case R.id.row4:
                intent = new Intent(this, PriceDetilActivity.class);
                intent.putExtra("typecode", "3405");
                startActivity(intent);
                break;
            case R.id.row5:
                intent = new Intent(this, PriceDetilActivity.class);
                intent.putExtra("typecode", "3207");
                startActivity(intent);
                break;
            case R.id.row6:
                intent = new Intent(this, PriceDetilActivity.class);
                intent.putExtra("typecode", "3208");
                startActivity(intent);
                break;
        }
    }
}
