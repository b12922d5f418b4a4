package com.teltevan.avatar.model;

/**
 * One entry of the font list in FontManageActivity. No caller reads any member of it.
 */
public class FontInfo {
}
