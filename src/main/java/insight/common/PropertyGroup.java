/*
 * Plain holder for one properties file's group name, file name, path and values; the tests expect
 * getGroupMap to key each group by this name.
 */
package insight.common;

import java.util.Properties;

/**
 * One properties file read by PropertyLoader: its group name, file name, path and values.
 */
public class PropertyGroup {
	private String name;
	private String fileName;
	private String filePath;
	/**
	 * getProperties returns this object itself, so changes a caller makes through it show in this
	 * group.
	 */
	private Properties properties;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}
}
