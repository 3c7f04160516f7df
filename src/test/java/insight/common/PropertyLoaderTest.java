/*
 * Checks PropertyLoader against the files under src/test/resources/config/properties: merged
 * lookups through getProperty, one PropertyGroup per file from getGroupMap, and a reread from a
 * directory named by the insight.application.config system property.
 */
package insight.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyLoaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void mergesValuesOfAllPropertiesFiles() {
		assertEquals("jdbc:test", PropertyLoader.getProperty("db.url"));
		assertEquals("Insight", PropertyLoader.getProperty("app.title"));
		assertNull(PropertyLoader.getProperty("missing.key"));
		assertEquals("fallback", PropertyLoader.getProperty("missing.key", "fallback"));
		// group.name and ignored.key are expected to be absent from the merged values, even though
		// other keys from the same files resolve.
		assertNull(PropertyLoader.getProperty("group.name"));
		assertNull(PropertyLoader.getProperty("ignored.key"));
	}

	@Test
	public void groupsFilesByGroupNameOrFileName() {
		Map<String, PropertyGroup> groups = PropertyLoader.getGroupMap();
		assertEquals(2, groups.size());

		// db.properties is expected under the key database rather than its file name, which is the
		// key used for app.properties below.
		PropertyGroup named = groups.get("database");
		assertEquals("db.properties", named.getFileName());
		// The expected path is resolved against the working directory.
		assertEquals(new File("src/test/resources/config/properties/db.properties").getAbsolutePath(),
				named.getFilePath());
		assertEquals("jdbc:test", named.getProperties().getProperty("db.url"));
		assertFalse(named.getProperties().containsKey("group.name"));

		PropertyGroup unnamed = groups.get("app.properties");
		assertEquals("app.properties", unnamed.getFileName());
		assertTrue(unnamed.getFilePath().endsWith("app.properties"));
		assertEquals("Insight", unnamed.getProperties().getProperty("app.title"));
		assertFalse(unnamed.getProperties().containsKey("db.url"));
	}

	@Test
	public void getGroupMapRereadsTheValuesGetPropertyServes() throws Exception {
		Files.writeString(folder.newFolder("properties").toPath().resolve("a.properties"), "x=2\n");
		// The loader is expected to look in a properties subfolder of this root, which is why the
		// file was written to root/properties/a.properties.
		System.setProperty("insight.application.config", folder.getRoot().getPath());
		try {
			// This call is expected to reread the files, after which getProperty serves the new x
			// value of 2.
			PropertyLoader.getGroupMap();
			assertEquals("2", PropertyLoader.getProperty("x"));
		} finally {
			System.clearProperty("insight.application.config");
			// Rereads with the property cleared so later tests see the default groups again.
			PropertyLoader.getGroupMap();
		}
	}
}
