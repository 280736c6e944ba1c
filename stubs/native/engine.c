/* Stand-in for the cocos2d-x engine's native libraries, libcocosdenshion and libbox2d: the build compiles this
   file into both, so that rctrackday can load them. The project calls none of their functions. */
