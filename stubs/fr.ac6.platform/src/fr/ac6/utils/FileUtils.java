/* Stand-in for the AC6 platform (fr.ac6.utils): file helpers. */
package fr.ac6.utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class FileUtils {

	/** Makes a file: URL as FileLocator.resolve gives it (unescaped, spaces kept) into a URI that new File(URI) takes */
	public static URI fixFileURL(URL url) throws URISyntaxException {
		return new URI(url.getProtocol(), url.getPath(), null);
	}
}
