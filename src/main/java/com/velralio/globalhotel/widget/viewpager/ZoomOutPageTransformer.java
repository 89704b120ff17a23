package com.velralio.globalhotel.widget.viewpager; public class ZoomOutPageTransformer {}
