/*
 * Cancels chat from muted players and tells them why, checking mute state by the player's UUID
 * string on each chat event.
 */
package obsaro.us.listeners;

import obsaro.us.databasemanabers.MuteManager;
import obsaro.us.util.MessageFormatter;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerChat(AsyncPlayerChatEvent chat) {
        MuteManager mute = new MuteManager();
        Player player = chat.getPlayer();

        if (mute.isMuted(player.getUniqueId().toString())) {
            // Cancelling stops the message from reaching other players, and the notice goes only
            // to the sender.
            chat.setCancelled(true);
            player.sendMessage(MessageFormatter.error("You are currently muted, you cannot speak now"));
        }
    }
}
