// Stand-in for Google Play Games (not served here): LeaderboardsClient, which records submitted scores.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardsClient {
    /** Test-only: every submitScore call, oldest first. Tests may clear it. Not part of the real SDK. */
    public static final List<SubmittedScore> submittedScores = new ArrayList<>();

    /** Test-only: one recorded submitScore call. */
    public static final class SubmittedScore {
        public final String leaderboardId;
        public final long score;

        SubmittedScore(String leaderboardId, long score) {
            this.leaderboardId = leaderboardId;
            this.score = score;
        }
    }

    LeaderboardsClient() {
    }

    public void submitScore(String leaderboardId, long score) {
        submittedScores.add(new SubmittedScore(leaderboardId, score));
    }

    /** A completed task whose Intent has action VIEW_LEADERBOARD and extra "leaderboardId". */
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD");
        intent.putExtra("leaderboardId", leaderboardId);
        return Tasks.forResult(intent);
    }
}
