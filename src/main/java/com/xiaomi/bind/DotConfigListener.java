/*
 * Reacts to pushed configuration by switching stats dotting on for a configured period.
 */
package com.xiaomi.bind;

import com.xiaomi.channel.commonutils.logger.Logger;
import com.xiaomi.push.protocol.PushConfig.ConfigMessage;
import com.xiaomi.push.service.ServiceConfig;

final class DotConfigListener extends ServiceConfig.Listener {
  final StatsManager owner;

  @Override
  public final void onConfigChanged(ConfigMessage config) {
    // Upper limit of seven days in milliseconds
    int duration = 604800000;
    if(config.hasDotDuration) {
      StatsManager manager = StatsManager.InstanceHolder.instance;
      // Configured in seconds
      int value = config.dotDuration;
      // Example: 3600 seconds becomes 3600000 ms, values above seven days are clamped, and zero or
      // negative values leave the settings unchanged.
      if(value > 0) {
        value *= 1000;
        if(value > duration) {
          value = duration;
        }

        // An identical duration with dotting already on does not restart the period.
        if(manager.dotDuration != value || !manager.dotEnabled) {
          manager.dotEnabled = true;
          manager.startTime = System.currentTimeMillis();
          manager.dotDuration = value;
          Logger.log(new StringBuilder("enable dot duration = ").append(value).append(" start = ").append(manager.startTime).toString());
        }
      }
    }
  }

  DotConfigListener(StatsManager owner) {
    this.owner = owner;
  }
}
