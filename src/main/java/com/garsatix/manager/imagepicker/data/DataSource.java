package com.garsatix.manager.imagepicker.data;

/**
 *   Use this when you want to implement a DataSource.
 *你想实现数据源时使用它
 */
public interface DataSource {

    /**
     * Results are handed to the listener rather than returned.
     */
    void provideMediaItems(OnImagesLoadedListener listener);

}
