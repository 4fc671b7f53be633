// Stand-in for SmartImagePicker's ImagePicker (com.myhexaville.smartimagepicker): only declared as a field type, nothing is called.
package com.myhexaville.smartimagepicker;

public class ImagePicker {
}
