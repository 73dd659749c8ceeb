/*
 * Maps a tab index to a newly created game fragment: 0 recommend, 1 category, 2 ranking, 3
 * custom-like.
 */
package yx.parrot.im.game;

import yx.parrot.im.base.GameBaseFragment;
import yx.parrot.im.game.fragment.GameCategoryFragment;
import yx.parrot.im.game.fragment.GameCustomLikeFragment;
import yx.parrot.im.game.fragment.GameRankingFragment;
import yx.parrot.im.game.fragment.GameRecommendFragment;

public class GameFragmentFactory {
    public static GameBaseFragment createFragment(int index) {
        GameBaseFragment baseFragment;
        switch (index) {
            case 0:
                baseFragment = new GameRecommendFragment();
                break;
            case 1:
                baseFragment = new GameCategoryFragment();
                break;
            case 2:
                baseFragment = new GameRankingFragment();
                break;
            case 3:
                baseFragment = new GameCustomLikeFragment();
                break;
            // Any other index, negative or above 3, falls back to a ranking fragment, the same
            // type as index 2; a new instance is built on every call.
            default:
                baseFragment = new GameRankingFragment();
                break;
        }
        return baseFragment;
    }
}
