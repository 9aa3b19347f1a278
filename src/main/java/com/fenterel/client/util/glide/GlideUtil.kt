package com.fenterel.client.util.glide
