/*
 * Sub-menu that opens the price detail screen with a type code chosen by the clicked row. Every
 * code starts with 32, a prefix the detail screen turns into a title.
 */
package com.example.houseworkhelperstaff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PriceMenuActivityTwoWeixiujiadian extends BaseActivity{
	private TextView headText;
	private ImageView phone_img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_menuweixiujiadian);
		super.init(true);
		headText = (TextView) findViewById(R.id.title);
		headText.setText("价格表");
	}
	/**
	 * Each row sends "32" plus its own number as two digits, so row 5 sends "3205" and row 11
	 * sends "3211". Only rows 1 to 9 and row 11 are handled, and any other id starts nothing.
	 * Every case builds a fresh intent and ends with break, so no row opens two screens.
	 */
	public void choosecar(View v){
		switch(v.getId()){
		case R.id.row1:
			Intent intent1 = new Intent(this,PriceDetilActivity.class);
			intent1.putExtra("typecode","3201");
			startActivity(intent1);
			break;
		case R.id.row2:
			Intent intent2 = new Intent(this,PriceDetilActivity.class);
			intent2.putExtra("typecode","3202");						
			startActivity(intent2);
			break;
		case R.id.row3:
			Intent intent3 = new Intent(this,PriceDetilActivity.class);
			intent3.putExtra("typecode","3203");
			startActivity(intent3);
			break;
		case R.id.row4:
			Intent intent4 = new Intent(this,PriceDetilActivity.class);
			intent4.putExtra("typecode","3204");
			startActivity(intent4);
			break;
		case R.id.row5:
			Intent intent5 = new Intent(this,PriceDetilActivity.class);
			intent5.putExtra("typecode","3205");
			startActivity(intent5);
			break;
		case R.id.row6:							
			Intent intent6 = new Intent(this,PriceDetilActivity.class);
			intent6.putExtra("typecode","3206");
			startActivity(intent6);
			break;
		// Rows 8, 9 and 11 follow the same pattern as rows 1 to 6; case order doesn't matter since
		// each case ends with break.
		case R.id.row8:					
			Intent intent8 = new Intent(this,PriceDetilActivity.class);
			intent8.putExtra("typecode","3208");
			startActivity(intent8);
			break;
		case R.id.row9:
			Intent intent9 = new Intent(this,PriceDetilActivity.class);
			intent9.putExtra("typecode","3209");
			startActivity(intent9);
			break;
		case R.id.row11:
			Intent intent11 = new Intent(this,PriceDetilActivity.class);
			intent11.putExtra("typecode","3211");
			startActivity(intent11);
			break;
		// Row 7 comes after row 11 in the switch but still maps to "3207", matching its row
		// number.
		case R.id.row7:
			Intent intent7 = new Intent(this,PriceDetilActivity.class);
			intent7.putExtra("typecode","3207");
			startActivity(intent7);
			break;
		}
	}
}
