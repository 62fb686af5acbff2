/*
 * Plain data holder for a saved map: its file path, thumbnail path, edit time as text, and map
 * name.
 */
package com.braterex.xmind.model;

public class CurrentFileModel {
    public String filePath;
    public String tempImagePath;
    public String editTime;
    public String mapRoot;
}
