/*
 * Reply payload listing image strings; the list starts empty.
 */
package com.zennevo.appcontainer.business.jsondata.plugininfo;

import java.util.ArrayList;

public class PhotoResultInfo {

	public ArrayList<String> images = new ArrayList<String>();

}
