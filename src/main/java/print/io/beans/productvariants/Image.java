/*
 * Holds one file record, built either from its five fields or from a JSON object whose Url, Id,
 * Name, ThumbnailUrl and MimeType keys fill them.
 */
package print.io.beans.productvariants;

import org.json.JSONObject;

public class Image {
	private String url;
	private int id;
	private String name;
	private String thumbnailUrl;
	private String mimeType;

	public Image(String url, int id, String name, String thumbnailUrl, String mimeType) {
		this.url = url;
		this.id = id;
		this.name = name;
		this.thumbnailUrl = thumbnailUrl;
		this.mimeType = mimeType;
	}

	public Image(JSONObject file) {
		// optString and optInt give an empty string and 0 for absent keys instead of throwing, so
		// a partial object still yields an Image.
		this(file.optString("Url"), file.optInt("Id"), file.optString("Name"),
				file.optString("ThumbnailUrl"), file.optString("MimeType"));
	}

	public String getUrl() { return url; }

	public int getId() { return id; }
}
