/*
 * Collects Image entries either from one file path or from the "Files" array of a JSON result.
 */
package print.io.beans.productvariants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileResult {
	private ArrayList<Image> files = new ArrayList<Image>();
	
	public FileResult(String filepath) {
		files.add(new Image(filepath, 0, "", "", ""));
	}
	public FileResult(JSONObject result) {
		JSONArray fileArray = result.optJSONArray("Files");
		// A missing "Files" key leaves the list empty, and array elements that are not objects are
		// skipped.
		if(fileArray != null) {
			for(int nLoop=0, nSize=fileArray.length(); nLoop < nSize; nLoop++) {
				JSONObject file = fileArray.optJSONObject(nLoop);
				if(file != null) {
					files.add(new Image(file));
				}
			}
		}
	}
	
	/**
	 * Returns the internal list itself, so edits by the caller change this result.
	 */
	public ArrayList<Image> getFiles() { return files; }
}
