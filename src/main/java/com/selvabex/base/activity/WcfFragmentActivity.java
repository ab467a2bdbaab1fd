package com.selvabex.base.activity;

/**
 * 带WCF请求、内含Fragment的Activity
 */
public abstract class WcfFragmentActivity extends WcfActivity {
}
