package com.teldetro.mobile.util

// 0-nav menu, 1-up, 2-no up button
enum class EBActionBarUpMode {
    NAV_MENU,   // keep nav menu icon
    UP_BUTTON,  // use up icon
    NO_UP_BUTTON   //no up icon
}
