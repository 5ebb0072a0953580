package com.dratetix.dirver.activity.base;

/** The home screen's base: the same title bar as every other screen. */
public abstract class BaseFrameActivity extends BaseActivity {
}
