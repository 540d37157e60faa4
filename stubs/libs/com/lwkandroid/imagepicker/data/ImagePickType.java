// Stand-in for lwkandroid ImagePicker (com.lwkandroid.imagepicker, not served by any registry): the pick modes.
package com.lwkandroid.imagepicker.data;

public enum ImagePickType {
    ONLY_CAMERA,
    SINGLE,
    MULTI
}
