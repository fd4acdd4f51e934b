package stories

/** The main screen's stories row (the item MainFragment gives to MainRecyclerStoriesHolder). */
typealias StoriesBlockItem = app.banner.StoriesList
