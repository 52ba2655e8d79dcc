package app.video.trimmer

import ixvelio.app.remove.screen.video.enhance.view.VideoTrimmerView

/** What RangeSeekBarView tells of thumb moves: the trimmer view whose range and player follow them. */
class RangeChangeListener(val trimmerView: VideoTrimmerView)
