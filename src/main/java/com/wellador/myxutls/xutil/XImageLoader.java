/*
 * A lazily created singleton that loads images into an ImageView through the xUtils image module.
 * Option builders produce ImageOptions for rounded or circular images with loading and failure
 * placeholders. Network, asset, file-path and Uri loads each turn their source into a string
 * address and bind it to the view. When the caller passes no options, network loads default to
 * using the memory cache and local loads default to skipping it. A null view or empty source
 * quietly skips the load.
 */
package com.wellador.myxutls.xutil;

import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 基于 XUTILS 框架的 网络图片加载器
 */
public class XImageLoader{
    public static XImageLoader instance ;

    public static XImageLoader getInstance(){
        // The check and creation happen under the class lock, so concurrent first calls cannot
        // build two instances; each call takes the lock, even after creation.
        synchronized (XImageLoader.class){
            if (instance == null)
                instance = new XImageLoader() ;
            return instance;
        }
    }

    /**
     * 构建图片加载信息
     * @param radius 圆角
     * @param loadingDrawableId 加载中图片
     * @param failureDrawableId 加载失败图片
     * @param isUseMenCache 是否启动内存缓存
     * @param isCircular 是否生成圆形图片 （默认为正方形）
     */
    public ImageOptions initOptions(int radius , int loadingDrawableId , int failureDrawableId , boolean isUseMenCache , boolean isCircular){
        return new ImageOptions.Builder().setRadius(radius)
                .setLoadingDrawableId(loadingDrawableId)
                .setFailureDrawableId(failureDrawableId)
                .setUseMemCache(isUseMenCache)
                .setCircular(isCircular).build();
    }

    /**
     * 构建图片加载信息
     * @param loadingRes 加载中图片
     * @param failRes 加载失败图片
     */
    public ImageOptions getRoundImageViewOptions(int loadingRes,int failRes) {
        // Radius 0 combined with circular true yields a round image, despite the method's name.
        return initOptions(0 , loadingRes , failRes , true , true) ;
    }

    public void netImage(ImageView imageView , String url , ImageOptions options){

        // Null options fall back to memory caching for network images, so repeated URLs can be
        // served from memory.
        ImageOptions options1  = options == null ? new ImageOptions.Builder().setUseMemCache(true).build() : options ;

        // Nothing happens for a null view or a URL that StringUtil.isNull rejects; the view keeps
        // whatever it showed before.
        if (imageView!= null && !StringUtil.isNull(url))
            x.image().bind(imageView , url , options1);
    }

    public void assetsImage(ImageView imageView , String imageName , ImageOptions options){
        ImageOptions options1  = options == null ? new ImageOptions.Builder().setUseMemCache(false).build() : options ;

        if (imageView!= null && !StringUtil.isNull(imageName))
            x.image().bind(imageView , "assets://" + imageName , options1);
    }

    public void SDImage(ImageView imageView , String filePath , ImageOptions options){
        ImageOptions options1  = options == null ? new ImageOptions.Builder().setUseMemCache(false).build() : options ;

        if (imageView!= null && !StringUtil.isNull(filePath))
            x.image().bind(imageView , new File(filePath).toURI().toString(), options1);
    }
    public void SDImage(ImageView imageView , Uri filePath , ImageOptions options){
        ImageOptions options1  = options == null ? new ImageOptions.Builder().setUseMemCache(false).build() : options ;

        // The Uri is passed as its string form, so any scheme xUtils can load, such as content or
        // file, works here.
        if (imageView!= null && !DataUtils.isNull(filePath)){
            x.image().bind(imageView , filePath.toString(), options1);
        }

    }
}
