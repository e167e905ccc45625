// Stand-in for the Bukkit API (see README): only what the plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.ThrownExpBottle;
import org.bukkit.event.Event;

public class ExpBottleEvent extends Event {
    private final ThrownExpBottle entity;
    private int exp;
    private boolean showEffect = true;

    public ExpBottleEvent(ThrownExpBottle entity, int exp) {
        this.entity = entity;
        this.exp = exp;
    }

    public ThrownExpBottle getEntity() {
        return entity;
    }

    public boolean getShowEffect() {
        return showEffect;
    }

    public void setShowEffect(boolean showEffect) {
        this.showEffect = showEffect;
    }

    public int getExperience() {
        return exp;
    }

    public void setExperience(int exp) {
        this.exp = exp;
    }
}
