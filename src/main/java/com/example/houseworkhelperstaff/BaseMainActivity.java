/*
 * Adds no members to BaseActivity; NewsListActivity extends it and so inherits everything from
 * BaseActivity.
 */
package com.example.houseworkhelperstaff;

public class BaseMainActivity extends BaseActivity {}
