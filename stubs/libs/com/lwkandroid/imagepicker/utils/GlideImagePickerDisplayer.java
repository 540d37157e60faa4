// Stand-in for lwkandroid ImagePicker (com.lwkandroid.imagepicker, not served by any registry): the Glide image displayer handed to the picker (the system picker shows its own images).
package com.lwkandroid.imagepicker.utils;

public class GlideImagePickerDisplayer {
}
