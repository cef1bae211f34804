// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.jos.games.player;

import android.os.Bundle;

public class Player {
    private final Bundle account;

    public Player(Bundle account) {
        this.account = account;
    }

    public String getPlayerId() {
        return account.getString("playerId");
    }

    public String getOpenId() {
        return account.getString("openId");
    }

    public String getSignTs() {
        return account.getString("signTs");
    }

    public int getLevel() {
        return account.getInt("level");
    }

    public String getPlayerSign() {
        return account.getString("playerSign");
    }

    public String getDisplayName() {
        return account.getString("displayName");
    }
}
