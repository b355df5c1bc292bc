package com.zensarix.hufu.act;

/**
 * The privacy page: XieYiActivity showing the "yinsi" document.
 */
public class YinSiActivity extends XieYiActivity {
}
