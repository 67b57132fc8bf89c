package com.jalnovel.common.widgets;

/**
 * Exposes one shared bundle field that implementing classes can use unqualified.
 */
public interface WidgetResource {

    /**
     * ResourceAdapter containing all hard coded resources used across this
     * package's I interfaces.
     */
    static ResourceAdapter initBundle() {
        // Builds a new adapter on every call. The bundle field below calls it only once.
        return new ResourceAdapter(
                "com.jalnovel.common.widgets.WidgetResources", WidgetResource.class.getClassLoader());
    }

    /**
     * ResourceAdapter initialization for this I interface.
     */
    ResourceAdapter bundle = WidgetResource.initBundle();

}
