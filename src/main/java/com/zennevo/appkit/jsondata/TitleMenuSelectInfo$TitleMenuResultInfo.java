package com.zennevo.appkit.jsondata;
