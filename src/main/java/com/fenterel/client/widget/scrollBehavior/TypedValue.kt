package com.fenterel.client.widget.scrollBehavior
