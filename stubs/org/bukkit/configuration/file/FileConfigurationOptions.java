// Stand-in for Bukkit's FileConfigurationOptions (stubs/, not the real API): the header only.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private String header;

	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}

	public String header() {
		return header;
	}
}
