package com.fenterel.client.util
