{
  "status": "ok",
  "data": {
    "ad": {
      "title": "Bußgeld prüfen lassen",
      "message": "admob-intersitial",
      "image": "https://stats.example/banner/weitereverstoesse.png",
      "url": "https://app.bussgeldkatalog.org/v2/ratgeber/einspruch.html",
      "adimpressionId": "ad-1"
    },
    "banner": {
      "abstand": {
        "adimpressionId": "banner-abstand-1",
        "click": "https://stats.example/click/abstand",
        "id": "1",
        "image": "https://stats.example/banner/abstand.png",
        "view": "https://stats.example/view/abstand",
        "native": false
      },
      "geschwindigkeit": {
        "adimpressionId": "banner-geschwindigkeit-2",
        "click": "",
        "id": "2",
        "image": "https://stats.example/banner/geschwindigkeit.png",
        "view": "https://stats.example/view/geschwindigkeit",
        "native": true
      },
      "alkohol": {
        "adimpressionId": "banner-alkohol-3",
        "click": "https://stats.example/click/alkohol",
        "id": "3",
        "image": "https://stats.example/banner/alkohol.png",
        "view": "https://stats.example/view/alkohol",
        "native": false
      },
      "ampel": {
        "adimpressionId": "banner-ampel-4",
        "click": "https://stats.example/click/ampel",
        "id": "4",
        "image": "https://stats.example/banner/ampel.png",
        "view": "https://stats.example/view/ampel",
        "native": false
      },
      "weitereverstoesse": {
        "adimpressionId": "banner-weitereverstoesse-5",
        "click": "https://stats.example/click/weitereverstoesse",
        "id": "5",
        "image": "https://stats.example/banner/weitereverstoesse.png",
        "view": "https://stats.example/view/weitereverstoesse",
        "native": false
      }
    }
  }
}
