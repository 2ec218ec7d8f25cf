/* Stand-in for the Bukkit API's InvalidConfigurationException: YAML that cannot be read as a configuration. */
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message) {
        super(message);
    }
}
