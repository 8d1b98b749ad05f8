package unnamed

import com.rennonix.ga.model.gamecircle.ActivityBannerInfo

/** The game centre's banners, as the server sent them. */
class GameCenterBannerConfigEvent(val banners: List<ActivityBannerInfo>)
