package com.zennevo.appkit.share;
