/*
 * Top-level price menu. Each row click either opens the price detail screen with a fixed type code
 * or opens a further menu that supplies the code.
 */
package com.example.houseworkhelperstaff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class PriceMenuActivity extends BaseActivity{
	private TextView headText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_menu);
		super.init(true);
		headText = (TextView) findViewById(R.id.title);
		headText.setText("价格表");
	}
	/**
	 * Takes the clicked view and switches on its id, the single-View form a layout click handler
	 * needs. Rows 1 and 2 pass codes 1000 and 4100, and rows 3 and 4 open sub-menus without a
	 * code. Any other id does nothing.
	 */
	public void chooseOrderType(View v){
		switch(v.getId()){
		case R.id.row1:
			Intent intent1 = new Intent(this,PriceDetilActivity.class);
			intent1.putExtra("typecode","1000");
			startActivity(intent1);
			break;
		case R.id.row2:
			Intent intent2 = new Intent(this,PriceDetilActivity.class);
			intent2.putExtra("typecode","4100");
			startActivity(intent2);
			break;
		case R.id.row3:
			Intent intent3 = new Intent(this,PriceMenuActivityTwoWeixiu.class);	
			startActivity(intent3);
			break;
		case R.id.row4:
			Intent intent5 = new Intent(this,PriceMenuActivityTwoBaojie.class);
			startActivity(intent5);
			break;
		}
	}
}
