/*
 * Reports the outcome of reading channel attributes: the key-value map on success, or an error
 * code and text.
 */
package com.melrivel.calllib.adapter.iim;

import java.util.Map;

public interface IGroupAttributesListener {

    void onSuccess(Map<String,String> attributesList);

    void onError(int errorCode,String reson);
}
