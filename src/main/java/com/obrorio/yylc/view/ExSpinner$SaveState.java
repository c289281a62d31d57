package com.obrorio.yylc.view;
