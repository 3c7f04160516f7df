/*
 * Loads every .properties file from a properties folder under a base directory, keeps each file as
 * a named PropertyGroup, and merges all groups into one flat Properties for lookups. The base
 * directory comes from the insight.application.config system property, or else from the
 * txtPath.txt classpath resource. Loading runs during class initialisation, and each later
 * getGroupMap call reloads the files and rebuilds the merged view that getProperty reads.
 */
package insight.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PropertyLoader {
	private static final Logger logger = Logger.getLogger(PropertyLoader.class.getName());
	/**
	 * This runs before the props initializer below, which then rebuilds props from the groups
	 * loaded here.
	 */
	private static HashMap<String, PropertyGroup> groupMap = getGroupMap();
	private static Properties props = getProps();

	private static void loadFile() {
		String insightAppConfig;
		logger.log(Level.INFO, "Getting base location reading <insight.application.config> System property.");
		insightAppConfig = System.getProperty("insight.application.config");
		// A blank or whitespace-only value counts as unset, so the classpath fallback is tried.
		if (insightAppConfig == null || insightAppConfig.trim().equals("")) {
			logger.info("Global argument <insight.application.config> not found. Searching for local file<txtPath.txt> "
					+ "Path.");
			insightAppConfig = getPropFilePath();
		}

		logger.log(Level.INFO, "Base Location set to " + insightAppConfig);

		if (insightAppConfig != null) {

			logger.log(Level.INFO, "Looking for <.properties> files under " + insightAppConfig + File.separator
					+ "properties");
			File propFolder = new File(insightAppConfig + File.separator + "properties");
			if (propFolder.exists() && propFolder.isDirectory()) {
				// A fresh map replaces the earlier one, but if the folder is missing the previous
				// map, or null on first load, is kept.
				groupMap = new HashMap<String, PropertyGroup>();
				for (File file : propFolder.listFiles())
					if (file.getName().endsWith(".properties")) {
						logger.log(Level.INFO, "Reading file " + file.getName());

						Properties props = new Properties();
						PropertyGroup propertyGroup = new PropertyGroup();

						propertyGroup.setFilePath(file.getAbsolutePath());
						propertyGroup.setFileName(file.getName());

						try (FileInputStream in = new FileInputStream(file)) {
							props.load(in);
							propertyGroup.setProperties(props);
						} catch (FileNotFoundException e) {
							logger.log(Level.SEVERE, "FileNotFoundException : Problem while loading " + file.getName() + " file", e);
						} catch (IOException e) {
							logger.log(Level.SEVERE, "IOException : Problem while reading  " + file.getName() + " file", e);
						}

						// the group name defaults to the file name
						propertyGroup.setName(props.getProperty("group.name", file.getName()));
						props.remove("group.name");

						// Files naming the same group overwrite each other, and which one survives
						// depends on the unordered listFiles result.
						groupMap.put(propertyGroup.getName(), propertyGroup);

					}
			} else {
				logger.log(Level.SEVERE, insightAppConfig + " must be an existing directory.");
				logger.log(Level.SEVERE, "Unable to load properties.");
			}
		} else {
			logger.log(Level.SEVERE, "System Property insight.application.config not defined.");
			logger.log(Level.SEVERE, "Unable to load properties.");

		}

	}

	private static String getPropFilePath() {
		// A name without a leading slash resolves relative to this class's package.
		InputStream is = PropertyLoader.class.getResourceAsStream("txtPath.txt");
		StringBuilder sb = new StringBuilder();
		if (is != null) {
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);

			String line = null;
			try (br) {
				line = br.readLine();
				// Lines are joined with no separator, and a missing resource yields null.
				while (line != null) {
					sb.append(line);
					line = br.readLine();
				}
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Error while reading classpath file " + e.getMessage(), e);
			}
		}

		return is == null ? null : sb.toString();
	}

	public static  HashMap<String, PropertyGroup> getGroupMap() {

		// Each call rereads the folder and rebuilds props.
		loadFile();
		props = getProps();

		return groupMap;
	}

	private static Properties getProps() {

		Properties props = new Properties();
		// Before any successful load groupMap is null, and lookups see an empty Properties.
		if (groupMap != null) {
			// A key defined in several groups keeps the value from whichever group the HashMap
			// yields last.
			Iterator<PropertyGroup> iter = groupMap.values().iterator();
			while (iter.hasNext()) {
				PropertyGroup propsgroup = iter.next();
				props.putAll(propsgroup.getProperties());
			}
			return props;
		} else {
			return props;
		}

	}

	public static String getProperty(String key, String defaultVal) {
		return props.getProperty(key, defaultVal);
	}
	
	public static String getProperty(String key) {
		return props.getProperty(key);
	}
}
