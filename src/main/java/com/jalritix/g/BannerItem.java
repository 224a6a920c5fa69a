/*
 * Serializable holder for one banner slide. It carries a title, an image URL, a link, an optional
 * background resource and the ImageView that BannerView creates and Glide fills.
 * BannerPagerAdapter later places that ImageView in the pager.
 */
package com.jalritix.g;

import android.widget.ImageView;

import java.io.Serializable;

public class BannerItem implements Serializable{
     /** 子视图 */
     private ImageView imageView;

     public ImageView getImageView() {
          return imageView;
     }

     public void setImageView(ImageView imageView) {
          this.imageView = imageView;
     }

     /** 标题 */
     private String title;
     /** 图片地址 */
     private String imageUrl;
     /** 点击链接 */
     private String link;
     /** 背景 */
     private int backgroundResId = -1;

     public String getTitle() {
          return title;
     }

     public String getImageUrl() {
          return imageUrl;
     }

     public void setImageUrl(String imageUrl) {
          this.imageUrl = imageUrl;
     }

     /**
      * A value of -1 means no background; BannerPagerAdapter applies the resource only for other
      * values.
      */
     public int getBackgroundResId() {
          return backgroundResId;
     }

     public void setLink(String link) {
          this.link = link;
     }
}
